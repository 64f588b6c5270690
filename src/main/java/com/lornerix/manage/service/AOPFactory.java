/*
 * Loads a class by name, creates it through its no-argument constructor, and returns what a new
 * ServiceFilterHandler's bind makes of it, or null.
 */
package com.lornerix.manage.service;

/**
 * 
 * 创建DAO的代理类
 */
public class AOPFactory
{
	/**
	 * 创建对象
	 * 
	 * @param clasName
	 * @return obj
	 * @throws Exception
	 */
	private static Object getCalssInstance(String clasName) throws Exception
	{
		try
		{
			Class<?> cls = Class.forName(clasName);
			return cls.newInstance();
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	/**
	 * 创建一个代理对象，失败时返回null
	 * @param clasName
	 * @return
	 */
	public static Object getDaoAOPProxyedClass(String clasName)
	{
		Object proxy = null;
		ServiceFilterHandler handler = new ServiceFilterHandler();
		try
		{
			Object obj = getCalssInstance(clasName);
			if (null == obj)
			{
				throw new Exception("创建失败！");
			}
			proxy = handler.bind(obj);
		}
		catch (Exception e)
		{
			// Exceptions from loading, creating or binding all end here, so the caller sees only
			// null.
			System.out.println("创建失败！");
		}
		return proxy;
	}
}
