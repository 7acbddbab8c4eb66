package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "QUOTE_ITEM")
public class QuoteItem implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "DRMS_NUMBER")
	private Long drmsNumber;

	@Column(name = "DR_NEDA_ID")
	private Long drNedaId;

	@Column(name = "DR_NEDA_LINE_NUMBER")
	private Long drNedaLineNumber;

	public Long getId() { return id; }
	public void setId(Long id) { this.id = id; }
	public Long getDrmsNumber() { return drmsNumber; }
	public void setDrmsNumber(Long drmsNumber) { this.drmsNumber = drmsNumber; }
	public Long getDrNedaId() { return drNedaId; }
	public void setDrNedaId(Long drNedaId) { this.drNedaId = drNedaId; }
	public Long getDrNedaLineNumber() { return drNedaLineNumber; }
	public void setDrNedaLineNumber(Long drNedaLineNumber) { this.drNedaLineNumber = drNedaLineNumber; }
}
