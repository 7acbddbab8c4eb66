/*
 * Adds no state: it carries ProgramPricer's mpq and call-for-quote flag under its own entity type.
 */
package com.solbeza.emasia.webquote.entity;

import javax.persistence.Entity;

/**
 * A catalog pricer with quantity breaks: a program pricer listed in the catalog.
 */
@Entity
public class QtyBreakPricer extends ProgramPricer {

	private static final long serialVersionUID = 1L;
}
