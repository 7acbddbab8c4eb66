/*
 * Runtime-retained field annotation with four required string attributes, name, cellNum, mandatory
 * and fieldLength, which reflection can read.
 */
package com.solbeza.emasia.webquote.utilities.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PricerExcelAlias {
    String name();
    String cellNum();
    String mandatory();
    String fieldLength();
}
