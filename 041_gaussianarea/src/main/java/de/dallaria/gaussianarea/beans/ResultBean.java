/*
 * Holds per-session view state: the polygon's point list, a result text, an editable flag, an
 * index and a counter starting at 1. The accessors just store and return these values, and
 * GraphServlet reads the point list.
 */
package de.dallaria.gaussianarea.beans;

import java.util.ArrayList;

/**
 * Bean für eine Session
 */
public class ResultBean {

	// ****************** Attributes *****************************

	private int count = 1;
	/**
	 * Starts empty, so a new bean reports zero points rather than null.
	 */
	private ArrayList points = new ArrayList();
	private String result;
	private boolean isEditable;
	private int index;

	// ****************** Getter / Setter *****************************

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;

	}

	public int getCount() {
		return count;
	}

	public ArrayList getPoints() {
		return points;
	}

	public String getResult() {
		return result;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setCount(int count) {

		this.count = count;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public void setPoints(ArrayList points) {

		this.points = points;
	}

	public void setResult(String result) {

		this.result = result;
	}

	public String getTime() {
		// Built from the clock on every call, so calls in different milliseconds return different
		// strings.
		return String.valueOf(System.currentTimeMillis());
	}

}
