/*
 * Holds one entity table's name, its create statement, and its columns as an ordered map from name
 * to type text.
 */
package com.iflytek.dapian.app.database;

import java.util.LinkedHashMap;
import java.util.Map;

final class TableInfo {
	public String     tableName;
	public String     createSql;
	public Map<String, String> columns;

	TableInfo() {
		columns = new LinkedHashMap<String, String>();
	}
}
