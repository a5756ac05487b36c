package com.cyteto.educator.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The course being taken, as the view shows it: its infobit, title and the names of its learning
 * and control unit infobits, in course order.
 */
public class EducationState {

	private String _courseInfobitName;
	private String _title;
	private List _learningUnits = new ArrayList();
	private List _controlUnits = new ArrayList();

	public String getCourseInfobitName() {
		return _courseInfobitName;
	}

	public String getTitle() {
		return _title;
	}

	public List getLearningUnits() {
		return _learningUnits;
	}

	public List getControlUnits() {
		return _controlUnits;
	}

	public void setCourseInfobitName(String courseInfobitName) {
		_courseInfobitName = courseInfobitName;
	}

	public void setTitle(String title) {
		_title = title;
	}
}
