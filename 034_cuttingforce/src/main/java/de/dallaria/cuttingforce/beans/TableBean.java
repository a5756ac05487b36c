package de.dallaria.cuttingforce.beans;

/**
 * Holds one generated table: innerTable indexed [row][column], head labelling the columns and
 * rowValue labelling the rows. All fields stay null until set.
 */
public class TableBean {

	private Object[][] innerTable = null;
	private Object[] head = null;
	private Object[] rowValue = null;
	private Object[][] querValue = null;

	public TableBean() {}

	/**
	 * @return the innerTable
	 */
	public Object[][] getInnerTable() {
		// Returns the stored array itself, so changes by the caller alter the bean's contents.
		return innerTable;
	}

	/**
	 * @return the head
	 */
	public Object[] getHead() {
		return head;
	}

	/**
	 * @return the rowValue
	 */
	public Object[] getRowValue() {
		return rowValue;
	}

	/**
	 * @return the querValue
	 */
	public Object[][] getQuerValue() {
		return querValue;
	}

	/**
	 * @param innerTable the innerTable to set
	 */
	public void setInnerTable(Object[][] innerTable) {
		this.innerTable = innerTable;
	}

	/**
	 * @param head the head to set
	 */
	public void setHead(Object[] head) {
		this.head = head;
	}

	/**
	 * @param rowValue the rowValue to set
	 */
	public void setRowValue(Object[] rowValue) {
		this.rowValue = rowValue;
	}

	/**
	 * @param querValue the querValue to set
	 */
	public void setQuerValue(Object[][] querValue) {
		this.querValue = querValue;
	}

}
