/*
 * Bean for a control: a title, a list of questions and an infobit holding those questions, with
 * the fixed type "control". The constructor starts the list as an empty ArrayList, so getQuestions
 * returns a non-null list unless setQuestions is given null.
 */
package com.cyteto.unitracc.controleditor.beans;

import com.cyteto.infobit.data.Infobit;

import java.util.ArrayList;
import java.util.List;

public class Control {
	
	public static final String TYPE          = "control";
	
	private List _questions;
	private String _title;
	private Infobit _questionsInfobit;
	
	public Control() {
		super();
		setQuestions( new ArrayList() );
	}
	
	public String getTitle(){
		return _title;
	}
	public List getQuestions() {
		return _questions;
	}
	
	public Infobit getQuestionsInfobit(){
		return _questionsInfobit;
	}
	
	public String getType() {
		return TYPE;
	}
	
	public void setQuestions( List questions ){
		_questions = questions;
	}

	
	public void setQuestionsInfobit( Infobit questionsInfobit ){
		_questionsInfobit = questionsInfobit;
	}
	
	public void setTitle(String title){
		_title = title;
	}	

}
