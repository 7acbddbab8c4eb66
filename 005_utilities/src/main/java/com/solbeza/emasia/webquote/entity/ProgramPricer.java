/*
 * Extends Pricer with two columns of its own, an integer mpq and a call-for-quote flag, and
 * QtyBreakPricer extends it in turn.
 */
package com.solbeza.emasia.webquote.entity;

import javax.persistence.Column;
import javax.persistence.Entity;

@Entity
public class ProgramPricer extends Pricer {

	private static final long serialVersionUID = 1L;

	private Integer mpq;

	/**
	 * This is a Boolean rather than a boolean, so null stays distinct from false.
	 */
	@Column(name = "PROGRAM_CALL_FOR_QUOTE")
	private Boolean programCallForQuote;

	public Integer getMpq() {
		return mpq;
	}

	public void setMpq(Integer mpq) {
		this.mpq = mpq;
	}

	public Boolean getProgramCallForQuote() {
		return programCallForQuote;
	}

	public void setProgramCallForQuote(Boolean programCallForQuote) {
		this.programCallForQuote = programCallForQuote;
	}
}
