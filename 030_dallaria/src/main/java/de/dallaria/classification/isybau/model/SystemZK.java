package de.dallaria.classification.isybau.model;

import de.dallaria.classification.isybau.service.CalculationService;
import de.dallaria.importer.isybau.model.h.SingleIndication;

import java.util.ArrayList;
import java.util.List;

/**
 * Condition of the network: each section is calculated, its length (last minus first
 * positioning, as in Calculation) weights its section number, and the network number is
 * the length-weighted mean sum(L * N) / sum(L). The network class follows from that number
 * with the same bands as a section class.
 */
public class SystemZK {

	private ArrayList rows = new ArrayList();
	private double overallLength;
	private int systemNumber;
	private int systemClass;

	public SystemZK(ArrayList sections) {
		for (int c = 1; c <= 5; c++) {
			rows.add(new Row(c));
		}
		double sum = 0;
		for (int i = 0; i < sections.size(); i++) {
			Section section;
			try {
				section = CalculationService.getService().doCalculate((Section) sections.get(i));
			} catch (Exception e) {
				throw new IllegalStateException(e.toString());
			}
			List list = section.getSingleIndicationList();
			double length = Double.parseDouble(((SingleIndication) list.get(list.size() - 1)).getPositioning())
					- Double.parseDouble(((SingleIndication) list.get(0)).getPositioning());
			int sectionClass = section.getSectionNumber() == 0 ? 1 : section.getSectionClass();
			((Row) rows.get(sectionClass - 1)).addSection(length, section.getSectionNumber());
			overallLength += length;
			sum += length * section.getSectionNumber();
		}
		systemNumber = overallLength > 0 ? (int) Math.round(sum / overallLength) : 0;
		if (systemNumber < 100) {
			systemClass = 1;
		} else if (systemNumber < 200) {
			systemClass = 2;
		} else if (systemNumber < 300) {
			systemClass = 3;
		} else if (systemNumber < 400) {
			systemClass = 4;
		} else {
			systemClass = 5;
		}
	}

	public ArrayList getRows() {
		return rows;
	}

	public double getOverallLength() {
		return overallLength;
	}

	public int getSystemNumber() {
		return systemNumber;
	}

	public int getSystemClass() {
		return systemClass;
	}
}
