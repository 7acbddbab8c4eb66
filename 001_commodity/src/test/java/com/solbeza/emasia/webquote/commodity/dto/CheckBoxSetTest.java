/*
 * Tests how CheckBoxSet turns its check boxes and text fields into a PISearchBean. The first test
 * shows that a set with only data access settings counts as new and passes those settings on, but
 * not exact. The second test fills manufacturer, program type and product group boxes, and checks
 * which names reach the search bean.
 */
package com.solbeza.emasia.webquote.commodity.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbeza.emasia.webquote.entity.DataAccess;
import com.solbeza.emasia.webquote.entity.Manufacturer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CheckBoxSetTest {

	/**
	 * Makes enabled, unchecked boxes with the given names.
	 */
	private static List<CheckBoxBean> boxes(String... names) {
		List<CheckBoxBean> boxes = new ArrayList<CheckBoxBean>();
		for (String name : names) {
			CheckBoxBean box = new CheckBoxBean();
			box.setName(name);
			box.setEnable(true);
			boxes.add(box);
		}
		return boxes;
	}

	@Test
	public void aNewSetGivesOnlyTheDataAccessSettings() {
		CheckBoxSet set = new CheckBoxSet();
		set.setDataAccessCheckRequired(true);
		set.setDataAccesses(Arrays.asList(new DataAccess()));
		set.setExact("Y");
		assertTrue(set.isNew());
		PISearchBean search = set.getPiSearchBean();
		assertTrue(search.isDataAccessCheckRequired());
		assertEquals(1, search.getDataAccesses().size());
		assertNull(search.getExact());
		assertNull(search.getMfrList());
	}

	@Test
	public void checkedNamesBecomeTheFiltersAndNoneCheckedMeansAll() {
		CheckBoxSet set = new CheckBoxSet();
		Manufacturer a = new Manufacturer();
		a.setName("A");
		Manufacturer b = new Manufacturer();
		b.setName("B");
		set.setMfrObj(Arrays.asList(a, b));
		// Checks only the B box of the two manufacturer boxes made from the Manufacturer list.
		set.updateCheckBox(set.getMfr(), Arrays.asList("B"));
		set.setProgramType(boxes("X", "Y"));
		set.setProductGroup(new ArrayList<CheckBoxBean>());
		set.setExact("Y");
		set.setMfrPart("PART");
		assertFalse(set.isNew());

		PISearchBean search = set.getPiSearchBean(true);
		assertEquals(Arrays.asList("B"), search.getMfrList());
		assertEquals(Arrays.asList("X", "Y"), search.getProgramTypeList());
		// An empty box list gives a null filter when the argument is true, and an empty list when
		// it is false.
		assertNull(search.getProductGroupList());
		assertNull(search.getExact());
		assertEquals("PART", search.getMfrPart());
		assertEquals(Collections.emptyList(), set.getPiSearchBean(false).getProductGroupList());

		// The batch update naming only A leaves A as the manufacturer filter, and disables the B
		// box it did not name.
		set.updateCheckBoxBatch(set.getMfr(), boxes("A"), true);
		assertEquals(Arrays.asList("A"), set.getMfrStrList(false));
		assertFalse(set.getMfr().get(1).isEnable());
		assertEquals(Collections.emptyList(), set.displayFilter(set.getMfr(), Arrays.asList("A")));
		assertEquals(Arrays.asList("A", "B"), set.displayFilter(set.getMfr(), Arrays.asList("A", "B")));
	}
}
