package com.altelin.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Db_Services {

	private SQLiteDatabase db;
	
	//Metodo construtor da classe	
	public Db_Services(Context ctx) {		
		// Opens one writable database per instance and keeps it for all calls.
		db = new Db(ctx).getWritableDatabase();
	}
				
	public String get_table() {
		return _table;
	}	

	public void set_table(String table) {
		this._table = table;
	}
	
	/**
	 * Every query, insert, update and delete targets this table; set_table redirects later calls.
	 */
	private String _table = "scores";

	//Metodo para inserir uma linha de informacoes
	public void insertData(Scores scores) {
		ContentValues values = new ContentValues();
		values.put("nome", scores.get_name());
		values.put("score", scores.get_rank());
		
		//Executa a inserção no banco
		db.insert(_table, null, values);				
	}
	
	//Metodo para inserir uma lista de dados na tabela
	public void insertDataMultiply(ArrayList<Scores> scores){
		int size = scores.size();
		
		if (size>0){
			for(int i=0;i<size;i++){
				insertData(scores.get(i));
			}
		}
	}
	
	//Atualiza uma linha na tabela
	public void updateData(final Scores scores) {
		ContentValues values = new ContentValues();		
		values.put("nome", scores.get_name());
		values.put("score", scores.get_rank());
		// Rows are matched by _id, so the Scores object must carry an id read from the table.
		db.update(_table, values, "_id = ? ", new String[] {Integer.toString(scores.get_id())});		
	}
	
	//Retorna os 10 maiores scores
	public ArrayList<Scores> selectData(){
		
		ArrayList<Scores> scores = new ArrayList<Scores>();		
		String[] select = new String[]{"_id","nome","score"};
					
		// Returns at most the ten highest scores, largest first.
		Cursor cursor = db.query(_table, select, null, null, null, null, "score DESC", "10"); 
		
		// On an empty table moveToFirst finds no row and the count check skips the loop.
		cursor.moveToFirst();		
		if (cursor != null && cursor.getCount() > 0){
			do {				
				Scores scor = new Scores();
				scor.set_id(cursor.getInt(0));
				scor.set_name(cursor.getString(1));
				scor.set_rank(cursor.getInt(2));
				scores.add(scor);
			}while(cursor.moveToNext());			
		}
		cursor.close();
		return scores;		
	}
	
	public ArrayList<Scores> selectAll(){
		
		ArrayList<Scores> scores = new ArrayList<Scores>();
		
		String[] select = new String[]{"_id","nome","score"};
		
		Cursor cursor = db.query(_table, select , null, null, null, null, null, null);
		
		cursor.moveToFirst();
		
		if (cursor != null && cursor.getCount() > 0){
			do{
				//Cria uma instancia de Scores
				Scores scor = new Scores();
				
				//Preenche os atributos do objeto scores com os dados na consulta
				scor.set_id(cursor.getInt(0));
				scor.set_name(cursor.getString(1));
				scor.set_rank(cursor.getInt(2));			
			
				//adiciona o valor scor na lista de saida scores
				scores.add(scor);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return scores;
	}
		
	/**
	 * Read the top ten before deleting anything. With 14 rows, all 14 are deleted and 10
	 * reinserted. Reinserted rows get new _id values.
	 */
	public void Clean(){
		ArrayList<Scores> dados = selectData();
		ArrayList<Scores> todos = selectAll();
		
		int size = todos.size();
		
		if(size > 10){
			for(int i=0;i<size;i++){
				deleteData(todos.get(i));
			}
			insertDataMultiply(dados);		
		}
	}

	public void deleteData(Scores scores){
		db.delete(_table, "_id=?", new String[]{ Integer.toString(scores.get_id())});	
	}
}
