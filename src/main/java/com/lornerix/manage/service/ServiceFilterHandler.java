/*
 * Wraps an object in a JDK dynamic proxy that forwards each interface call to it unchanged.
 */
package com.lornerix.manage.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * DAO的动态代理：按目标对象实现的接口生成代理，调用直接转给目标对象
 */
public class ServiceFilterHandler implements InvocationHandler {
	private Object target;

	/**
	 * The proxy implements only the interfaces the target's own class declares. Calling bind again
	 * changes target for every proxy already built by this handler.
	 */
	public Object bind(Object target) {
		this.target = target;
		return Proxy.newProxyInstance(target.getClass().getClassLoader(),
				target.getClass().getInterfaces(), this);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper, so callers see the target's own exception.
			throw e.getCause();
		}
	}
}
