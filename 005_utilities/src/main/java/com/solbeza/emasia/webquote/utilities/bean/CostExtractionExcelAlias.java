/*
 * Marks fields with a runtime-retained annotation carrying name, cellNum, mandatory and
 * fieldLength strings; every attribute must be given, since none has a default.
 */
package com.solbeza.emasia.webquote.utilities.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CostExtractionExcelAlias {
    String name();
    String cellNum();
    String mandatory();
    String fieldLength();
}
