/*
 * Mutable holder for one scores row: its id, the player name and the score value, which is kept as
 * rank.
 */
package com.altelin.Databases;

public class Scores {
	
	private int _id;
	private String _name;
	private int _rank;
	
	public Scores(){
		
	}
	
	public void set_id(int id) {
		this._id =  id;
	}
	public int get_id() {
		return this._id;
	}	
	public void set_rank(int rank) {
		this._rank = rank;
	}
	
	public int get_rank() {
		return this._rank;
	}
	
	public void set_name(String name) {
		this._name = name;
	}
	
	public String get_name() {
		return this._name;
	}
}
