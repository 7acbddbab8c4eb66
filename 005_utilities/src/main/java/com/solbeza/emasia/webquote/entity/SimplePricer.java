/*
 * A Pricer subtype with no fields of its own, told apart only by its entity type.
 */
package com.solbeza.emasia.webquote.entity;

import javax.persistence.Entity;

@Entity
public class SimplePricer extends Pricer {

	private static final long serialVersionUID = 1L;
}
