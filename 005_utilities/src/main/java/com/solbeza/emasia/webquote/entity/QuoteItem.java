/*
 * Maps one QUOTE_ITEM row: a single requested part and what was quoted for it, with its stage,
 * status, dates, pricing figures, customer links and several external reference numbers. Each item
 * holds a ManyToOne to its Quote through QUOTE_ID, but it also keeps its own copies of quote
 * number, quote type and the sold-to and end customers, and nothing in this class copies or checks
 * these against the linked Quote. Apart from plain accessors, only the two full-name getters at
 * the end compute anything, and they read the customer links.
 */
package com.solbeza.emasia.webquote.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "QUOTE_ITEM")
public class QuoteItem implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * drmsNumber, drNedaId and drNedaLineNumber are nullable Long columns kept as given; this
	 * class derives nothing from them.
	 */
	@Column(name = "DRMS_NUMBER")
	private Long drmsNumber;

	@Column(name = "DR_NEDA_ID")
	private Long drNedaId;

	@Column(name = "DR_NEDA_LINE_NUMBER")
	private Long drNedaLineNumber;

	/**
	 * This is the owning side of the item-to-quote link, so setting it here is what writes
	 * QUOTE_ID, since Quote maps no collection back.
	 */
	@ManyToOne
	@JoinColumn(name = "QUOTE_ID")
	private Quote quote;

	/**
	 * This string is held separately from the quote link, so it can be set even when quote is
	 * null.
	 */
	@Column(name = "QUOTE_NUMBER")
	private String quoteNumber;

	@Column(name = "QUOTE_TYPE")
	private String quoteType;

	private String stage;

	private String status;

	/**
	 * Both dates are TIMESTAMP columns and keep the time of day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "SUBMISSION_DATE")
	private Date submissionDate;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "SENT_OUT_TIME")
	private Date sentOutTime;

	/**
	 * The requested side (part number, manufacturer, quantity) and the quoted side below are
	 * separate fields, so an item can name a different part or maker from the one asked for.
	 */
	@Column(name = "REQUESTED_PART_NUMBER")
	private String requestedPartNumber;

	@ManyToOne
	@JoinColumn(name = "REQUESTED_MFR_ID")
	private Manufacturer requestedMfr;

	@Column(name = "REQUESTED_QTY")
	private Integer requestedQty;

	@Column(name = "QUOTED_PART_NUMBER")
	private String quotedPartNumber;

	@ManyToOne
	@JoinColumn(name = "QUOTED_MFR_ID")
	private Manufacturer quotedMfr;

	/**
	 * Only the quoted side links to a Material; the requested part is kept as text.
	 */
	@ManyToOne
	@JoinColumn(name = "QUOTED_MATERIAL_ID")
	private Material quotedMaterial;

	/**
	 * Price, cost, target resale, authGp and resaleMargin are Double, so arithmetic on them is
	 * binary floating point, and null stands for a missing value.
	 */
	@Column(name = "QUOTED_PRICE")
	private Double quotedPrice;

	@Column(name = "QUOTED_QTY")
	private Integer quotedQty;

	private Double cost;

	@Column(name = "TARGET_RESALE")
	private Double targetResale;

	@Column(name = "COST_INDICATOR")
	private String costIndicator;

	/**
	 * These are two independent links to ProductGroup through different columns; either, both or
	 * neither may be set.
	 */
	@ManyToOne
	@JoinColumn(name = "PRODUCT_GROUP1_ID")
	private ProductGroup productGroup1;

	@ManyToOne
	@JoinColumn(name = "PRODUCT_GROUP2_ID")
	private ProductGroup productGroup2;

	/**
	 * The MaterialType link is joined on MATERIAL_TYPE_NAME, while materialTypeId is a separate
	 * string column, and nothing here keeps the two in agreement.
	 */
	@ManyToOne
	@JoinColumn(name = "MATERIAL_TYPE_NAME")
	private MaterialType materialType;

	@Column(name = "MATERIAL_TYPE_ID")
	private String materialTypeId;

	/**
	 * Held as a string, not as a ProgramType link.
	 */
	@Column(name = "PROGRAM_TYPE")
	private String programType;

	/**
	 * May be null, in which case getSoldToCustomerFullName returns null.
	 */
	@ManyToOne
	@JoinColumn(name = "SOLD_TO_CUSTOMER_ID")
	private Customer soldToCustomer;

	@ManyToOne
	@JoinColumn(name = "END_CUSTOMER_ID")
	private Customer endCustomer;

	/**
	 * Free-text end customer name, which getEndCustomerFullName uses only when endCustomer is
	 * null.
	 */
	@Column(name = "END_CUSTOMER_NAME")
	private String endCustomerName;

	@Column(name = "ENQUIRY_SEGMENT")
	private String enquirySegment;

	/**
	 * firstRfqCode, revertVersion and vendorQuoteNumber are stored as given, with no format
	 * checked here.
	 */
	@Column(name = "FIRST_RFQ_CODE")
	private String firstRfqCode;

	@Column(name = "REVERT_VERSION")
	private String revertVersion;

	/**
	 * lastUpdatedQc and lastUpdatedQcName are two plain strings with lastQcUpdatedOn beside them,
	 * and this class fills none of them on its own.
	 */
	@Column(name = "LAST_UPDATED_QC")
	private String lastUpdatedQc;

	@Column(name = "LAST_UPDATED_QC_NAME")
	private String lastUpdatedQcName;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LAST_QC_UPDATED_ON")
	private Date lastQcUpdatedOn;

	/**
	 * orginalAuthGp and authGp are two separate values; setting one leaves the other unchanged.
	 */
	@Column(name = "ORGINAL_AUTH_GP")
	private Double orginalAuthGp;

	@Column(name = "AUTH_GP")
	private Double authGp;

	@Column(name = "RESALE_MARGIN")
	private Double resaleMargin;

	@Column(name = "VENDOR_QUOTE_NUMBER")
	private String vendorQuoteNumber;

	/**
	 * Unlike the other numbers this is a primitive int, so a new item reads 0 and the value can
	 * never be null in Java.
	 */
	@Column(name = "PENDING_DAY")
	private int pendingDay;

	@Column(name = "PENDING_DAY_FOR_IT")
	private int pendingDayForIT;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDrmsNumber() {
		return drmsNumber;
	}

	public void setDrmsNumber(Long drmsNumber) {
		this.drmsNumber = drmsNumber;
	}

	public Long getDrNedaId() {
		return drNedaId;
	}

	public void setDrNedaId(Long drNedaId) {
		this.drNedaId = drNedaId;
	}

	public Long getDrNedaLineNumber() {
		return drNedaLineNumber;
	}

	public void setDrNedaLineNumber(Long drNedaLineNumber) {
		this.drNedaLineNumber = drNedaLineNumber;
	}

	public Quote getQuote() {
		return quote;
	}

	public void setQuote(Quote quote) {
		this.quote = quote;
	}

	public String getQuoteNumber() {
		return quoteNumber;
	}

	public void setQuoteNumber(String quoteNumber) {
		this.quoteNumber = quoteNumber;
	}

	public String getQuoteType() {
		return quoteType;
	}

	public void setQuoteType(String quoteType) {
		this.quoteType = quoteType;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public Date getSentOutTime() {
		return sentOutTime;
	}

	public void setSentOutTime(Date sentOutTime) {
		this.sentOutTime = sentOutTime;
	}

	public String getRequestedPartNumber() {
		return requestedPartNumber;
	}

	public void setRequestedPartNumber(String requestedPartNumber) {
		this.requestedPartNumber = requestedPartNumber;
	}

	public Manufacturer getRequestedMfr() {
		return requestedMfr;
	}

	public void setRequestedMfr(Manufacturer requestedMfr) {
		this.requestedMfr = requestedMfr;
	}

	public Integer getRequestedQty() {
		return requestedQty;
	}

	public void setRequestedQty(Integer requestedQty) {
		this.requestedQty = requestedQty;
	}

	public String getQuotedPartNumber() {
		return quotedPartNumber;
	}

	public void setQuotedPartNumber(String quotedPartNumber) {
		this.quotedPartNumber = quotedPartNumber;
	}

	public Manufacturer getQuotedMfr() {
		return quotedMfr;
	}

	public void setQuotedMfr(Manufacturer quotedMfr) {
		this.quotedMfr = quotedMfr;
	}

	public Material getQuotedMaterial() {
		return quotedMaterial;
	}

	public void setQuotedMaterial(Material quotedMaterial) {
		this.quotedMaterial = quotedMaterial;
	}

	public Double getQuotedPrice() {
		return quotedPrice;
	}

	public void setQuotedPrice(Double quotedPrice) {
		this.quotedPrice = quotedPrice;
	}

	public Integer getQuotedQty() {
		return quotedQty;
	}

	public void setQuotedQty(Integer quotedQty) {
		this.quotedQty = quotedQty;
	}

	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public Double getTargetResale() {
		return targetResale;
	}

	public void setTargetResale(Double targetResale) {
		this.targetResale = targetResale;
	}

	public String getCostIndicator() {
		return costIndicator;
	}

	public void setCostIndicator(String costIndicator) {
		this.costIndicator = costIndicator;
	}

	public ProductGroup getProductGroup1() {
		return productGroup1;
	}

	public void setProductGroup1(ProductGroup productGroup1) {
		this.productGroup1 = productGroup1;
	}

	public ProductGroup getProductGroup2() {
		return productGroup2;
	}

	public void setProductGroup2(ProductGroup productGroup2) {
		this.productGroup2 = productGroup2;
	}

	public MaterialType getMaterialType() {
		return materialType;
	}

	public void setMaterialType(MaterialType materialType) {
		this.materialType = materialType;
	}

	public String getMaterialTypeId() {
		return materialTypeId;
	}

	public void setMaterialTypeId(String materialTypeId) {
		this.materialTypeId = materialTypeId;
	}

	public String getProgramType() {
		return programType;
	}

	public void setProgramType(String programType) {
		this.programType = programType;
	}

	public Customer getSoldToCustomer() {
		return soldToCustomer;
	}

	public void setSoldToCustomer(Customer soldToCustomer) {
		this.soldToCustomer = soldToCustomer;
	}

	public Customer getEndCustomer() {
		return endCustomer;
	}

	public void setEndCustomer(Customer endCustomer) {
		this.endCustomer = endCustomer;
	}

	public String getEndCustomerName() {
		return endCustomerName;
	}

	public void setEndCustomerName(String endCustomerName) {
		this.endCustomerName = endCustomerName;
	}

	public String getEnquirySegment() {
		return enquirySegment;
	}

	public void setEnquirySegment(String enquirySegment) {
		this.enquirySegment = enquirySegment;
	}

	public String getFirstRfqCode() {
		return firstRfqCode;
	}

	public void setFirstRfqCode(String firstRfqCode) {
		this.firstRfqCode = firstRfqCode;
	}

	public String getRevertVersion() {
		return revertVersion;
	}

	public void setRevertVersion(String revertVersion) {
		this.revertVersion = revertVersion;
	}

	public String getLastUpdatedQc() {
		return lastUpdatedQc;
	}

	public void setLastUpdatedQc(String lastUpdatedQc) {
		this.lastUpdatedQc = lastUpdatedQc;
	}

	public String getLastUpdatedQcName() {
		return lastUpdatedQcName;
	}

	public void setLastUpdatedQcName(String lastUpdatedQcName) {
		this.lastUpdatedQcName = lastUpdatedQcName;
	}

	public Date getLastQcUpdatedOn() {
		return lastQcUpdatedOn;
	}

	public void setLastQcUpdatedOn(Date lastQcUpdatedOn) {
		this.lastQcUpdatedOn = lastQcUpdatedOn;
	}

	public Double getOrginalAuthGp() {
		return orginalAuthGp;
	}

	public void setOrginalAuthGp(Double orginalAuthGp) {
		this.orginalAuthGp = orginalAuthGp;
	}

	public Double getAuthGp() {
		return authGp;
	}

	public void setAuthGp(Double authGp) {
		this.authGp = authGp;
	}

	public Double getResaleMargin() {
		return resaleMargin;
	}

	public void setResaleMargin(Double resaleMargin) {
		this.resaleMargin = resaleMargin;
	}

	public String getVendorQuoteNumber() {
		return vendorQuoteNumber;
	}

	public void setVendorQuoteNumber(String vendorQuoteNumber) {
		this.vendorQuoteNumber = vendorQuoteNumber;
	}

	public int getPendingDay() {
		return pendingDay;
	}

	public void setPendingDay(int pendingDay) {
		this.pendingDay = pendingDay;
	}

	public int getPendingDayForIT() {
		return pendingDayForIT;
	}

	public void setPendingDayForIT(int pendingDayForIT) {
		this.pendingDayForIT = pendingDayForIT;
	}

	/**
	 * Returns the linked sold-to customer's name, or null when no customer is linked; this side
	 * has no text fallback.
	 */
	public String getSoldToCustomerFullName() {
		return soldToCustomer == null ? null : soldToCustomer.getName();
	}

	/**
	 * Prefers the linked customer's name and falls back to the endCustomerName text only when no
	 * link is set: with endCustomer null and endCustomerName "X" it returns "X", and with both set
	 * the text is ignored.
	 */
	public String getEndCustomerFullName() {
		return endCustomer == null ? endCustomerName : endCustomer.getName();
	}
}
