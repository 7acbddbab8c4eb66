/*
 * Stateless bean that returns every Manufacturer row, with no filter and no sorting, through the
 * Server_Source persistence unit; an empty table gives an empty list.
 */
package com.solbeza.emasia.webquote.user.ejb;

import com.solbeza.emasia.webquote.entity.Manufacturer;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
@LocalBean
public class MfrSB {

    @PersistenceContext(unitName = "Server_Source")
    EntityManager em;

    public List<Manufacturer> findAll() {
        Query query = em.createQuery("select m from Manufacturer m");
        List<Manufacturer> mfrs = query.getResultList();
        return mfrs;
    }

}
