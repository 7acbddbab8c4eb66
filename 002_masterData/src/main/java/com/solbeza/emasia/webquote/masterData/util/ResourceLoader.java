package com.solbeza.emasia.webquote.masterData.util;

import java.io.InputStream;

/**
 * <code>ResourceLoader</code> is a singleton that can return the intended e.g., Class and file.
 * 
 */
public final class ResourceLoader{
	
	private static ResourceLoader loader = new ResourceLoader();
	
	private ResourceLoader()
	{
	}
	
    public static ResourceLoader getInstance(){
        return loader;
    }
                                    	
	/**
	 * use the Classloader to instantiate the Class
	 */
	public Object getClassInstance(
		final String className)
	throws
		InstantiationException,
		IllegalAccessException,
		ClassNotFoundException
	{
		// This calls Object's no-arg getClass, not the String overload below, so classes resolve
		// through the loader of ResourceLoader. newInstance needs an accessible no-arg
		// constructor.
		final Class theClass = this.getClass();
		final ClassLoader theLoader = theClass.getClassLoader();
		return theLoader.loadClass(className).newInstance();
	}
	
	
	/**
	 * use the Classloader to load the Class
	 */
	public Object getClass(
		final String className)
	throws
		InstantiationException,
		IllegalAccessException,
		ClassNotFoundException
	{
		final Class theClass = this.getClass();
		final ClassLoader theLoader = theClass.getClassLoader();
		return theLoader.loadClass(className);
	}
	
	
	/**
	 * open a resource as a stream through the Classloader
	 */
	public InputStream getInputStream(
		final String fileName)
	{
		final Class theClass = this.getClass();
		final ClassLoader theLoader = theClass.getClassLoader();
		// Names take no leading slash. Returns null when nothing matches, and the caller must
		// close the stream.
		return theLoader.getResourceAsStream(fileName);
	}
}
