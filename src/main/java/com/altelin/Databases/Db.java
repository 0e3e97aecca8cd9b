/*
 * Opens the local SQLite database and creates its one scores table, which holds an autoincrement
 * id, a name and an integer score. Db_Services reads and writes that table through the database
 * this helper opens.
 */
package com.altelin.Databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Db extends SQLiteOpenHelper {

	private static final String DBNAME = "com.altelin"; //Nome para Banco de Dados
	private static final int VERSION_DB = 1; //Versao banco de dados
	private final String TABLE_NAME = "scores"; //Nome da tabela Dados
	
	public Db(Context ctx) {
        super(ctx, DBNAME, null, VERSION_DB);
    }
	
	@Override
	public void onCreate(SQLiteDatabase	db) {
		// Both name and score are declared not null, so a row missing either one is rejected.
		String query = "create table " + TABLE_NAME + "(_id integer primary key autoincrement, nome text not null, score integer not null)";
		db.execSQL(query);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every stored score, because the table is dropped and then recreated
		// empty by onCreate.
		db.execSQL("drop table " + TABLE_NAME);
		onCreate(db);
	}
}
