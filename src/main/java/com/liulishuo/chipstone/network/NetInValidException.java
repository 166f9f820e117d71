/*
 * An HttpException subtype carrying a message; the no-argument constructor passes an empty
 * message.
 */
package com.liulishuo.chipstone.network;

import com.liulishuo.project.http.HttpException;

public class NetInValidException extends HttpException {
	private static final long serialVersionUID = 1L;

	public NetInValidException(String throwable) {
		super(throwable);
	}

	public NetInValidException() {
		super("");
	}
}
