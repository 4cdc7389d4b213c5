/*
 * Mutable holder pairing a Class with an Object array; the constructor stores both as given.
 */
package com.iflytek.dapian.app.adapter;

final class TypedArgs
{
    public Class<?> type;
    public Object[] args;

    public TypedArgs(Class<?> type, Object[] args)
    {
        this.type = type;
        this.args = args;
    }
}
