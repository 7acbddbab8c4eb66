/*
 * JPA entity holding one message code with its text in the en and ja locale columns.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A UI message by code, one column a locale (LocaleMessagesSB reads them with native SQL).
 */
@Entity
@Table(name = "APP_MESSAGES")
public class AppMessages implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "MESSAGE_CODE")
	private String messageCode;

	/**
	 * Mapped to a column by default naming, so another locale needs another column and field here.
	 */
	private String en;

	private String ja;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public String getEn() {
		return en;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public String getJa() {
		return ja;
	}

	public void setJa(String ja) {
		this.ja = ja;
	}
}
