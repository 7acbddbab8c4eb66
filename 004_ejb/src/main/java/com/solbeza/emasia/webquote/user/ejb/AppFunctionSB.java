/*
 * Stateless bean that reads every AppFunction row through the Server_Source persistence unit and
 * returns the whole list, with no filter and no declared order.
 */
package com.solbeza.emasia.webquote.user.ejb;

import com.solbeza.emasia.webquote.entity.AppFunction;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class AppFunctionSB {

    @PersistenceContext(unitName = "Server_Source")
    EntityManager em;

    public List<AppFunction> findAll() {
        TypedQuery<AppFunction> query = em.createQuery("select r from AppFunction r", AppFunction.class);
        // A new list comes back on each call, and it is empty when the table has no rows.
        List<AppFunction> appFunctions = query.getResultList();
        return appFunctions;
    }

}
