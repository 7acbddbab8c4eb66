/*
 * A Pricer subtype adding no fields; its rows differ only by PRICER_TYPE.
 */
package com.solbeza.emasia.webquote.entity;

import javax.persistence.Entity;

@Entity
public class NormalPricer extends Pricer {

	private static final long serialVersionUID = 1L;
}
