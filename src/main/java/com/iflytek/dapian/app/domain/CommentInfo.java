/*
 * Plain record of one comment: content, type, reply flag, creation time, from/to values and names.
 */
package com.iflytek.dapian.app.domain;

public class CommentInfo {
	public String poster;
	public int from;
	public int to;
	public String toName;
	public String type;
	public String content;
	public boolean isReply;
	public long createAt;
	public String fromName;
	public String gender;
	public String uuid;
}
