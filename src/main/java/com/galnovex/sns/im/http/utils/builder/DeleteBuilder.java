/*
 * DELETE builder; BaseBuilder.build puts its parameters in the url.
 */
package com.galnovex.sns.im.http.utils.builder;

/**
 * DELETE请求构建器(参数拼在url上)
 */
public class DeleteBuilder extends BaseBuilder {

	public DeleteBuilder() {
		super("DELETE");
	}
}
