/*
 * Holds one field-to-column mapping read from an alias annotation, and converts the column number
 * from text as it is set.
 */
package com.solbeza.emasia.webquote.utilities.bean;

/**
 * A field's Excel column as its alias annotation gives it; the cell number arrives as text.
 */
public class ExcelAliasBean {

    private String aliasName;
    private Integer cellNum;
    private String fieldName;
    private String fieldLength;

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public Integer getCellNum() {
        return cellNum;
    }

    /**
     * Surrounding spaces are trimmed, so " 3 " stores 3. A null argument throws
     * NullPointerException and non-digits throw NumberFormatException; in both cases the old value
     * stays.
     */
    public void setCellNum(String cellNum) {
        this.cellNum = Integer.valueOf(cellNum.trim());
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldLength(String fieldLength) {
        this.fieldLength = fieldLength;
    }
}
