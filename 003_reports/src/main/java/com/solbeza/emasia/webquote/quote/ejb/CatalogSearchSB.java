/*
 * Stateless local bean with no methods or state of its own.
 */
package com.solbeza.emasia.webquote.quote.ejb;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class CatalogSearchSB {
}
