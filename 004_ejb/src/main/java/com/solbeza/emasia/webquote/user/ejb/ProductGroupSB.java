/*
 * Stateless bean for ProductGroup lookups: a full list sorted by name regardless of case, an
 * exact-name lookup and a case-insensitive substring search.
 */
package com.solbeza.emasia.webquote.user.ejb;

import com.solbeza.emasia.webquote.entity.ProductGroup;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class ProductGroupSB {

    @PersistenceContext(unitName = "Server_Source")
    EntityManager em;

    public List<ProductGroup> findAll() {
        // upper() makes the sort ignore case, so alpha comes before Beta.
        Query query = em.createQuery("select p from ProductGroup p order by upper(p.name)");
        List<ProductGroup> productGroups = query.getResultList();
        return productGroups;
    }

    public ProductGroup findProductGroupByName(String name) {
        Query query = em.createQuery("select p from ProductGroup p where p.name = :name");
        query.setParameter("name", name);
        List<ProductGroup> list = query.getResultList();
        // The match is exact and case-sensitive; the result is null when nothing matches, and the
        // first row returned when several share the name.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<ProductGroup> mFindProductGroupByName(String name) {
        TypedQuery<ProductGroup> query = em.createQuery("select DISTINCT p from ProductGroup p where UPPER(p.name) like :name", ProductGroup.class);
        // Wrapping the upper-cased key in % lets it match anywhere in the name, so pc finds both
        // PC Board and Laptop PC; a null name throws NullPointerException.
        query.setParameter("name", "%" + name.toUpperCase() + "%");
        return query.getResultList();
    }

}
