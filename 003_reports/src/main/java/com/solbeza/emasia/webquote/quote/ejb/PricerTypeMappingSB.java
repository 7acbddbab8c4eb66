package com.solbeza.emasia.webquote.quote.ejb;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Injected by the offline reports; none of its members is called there.
 */
@Stateless
@LocalBean
public class PricerTypeMappingSB {
}
