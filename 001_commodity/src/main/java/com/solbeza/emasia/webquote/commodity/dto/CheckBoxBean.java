/*
 * A plain holder for one filter check box, used in the lists that CheckBoxSet builds and reads, as
 * its tests show.
 */
package com.solbeza.emasia.webquote.commodity.dto;

import java.io.Serializable;

/**
 * One named check box of a search filter: checked and enabled.
 */
public class CheckBoxBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private boolean checked;
	/**
	 * False for a new box. The test helper sets it true for each box it makes.
	 */
	private boolean enable;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
