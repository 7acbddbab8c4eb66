/*
 * Stateless bean that finds ProgramType rows, either all of them or the first one with a given
 * name.
 */
package com.solbeza.emasia.webquote.user.ejb;

import com.solbeza.emasia.webquote.entity.ProgramType;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class ProgramTypeSB {

    @PersistenceContext(unitName = "Server_Source")
    EntityManager em;

    public ProgramType findByName(String name) {
        TypedQuery<ProgramType> query = em.createQuery("select p from ProgramType p where p.name= :name", ProgramType.class);
        query.setParameter("name", name);
        // Only one row is fetched, so duplicate names raise no error; with no order by, which
        // duplicate comes back is not fixed.
        query.setMaxResults(1);
        List<ProgramType> list = query.getResultList();
        ProgramType programType = null;
        // programType stays null when no type has the name.
        if (list != null && list.size() > 0) {
            programType = list.get(0);
        }
        return programType;
    }

    public List<ProgramType> findAll() {
        Query query = em.createQuery("select p from ProgramType p");
        List<ProgramType> programTypes = query.getResultList();
        return programTypes;
    }

}
