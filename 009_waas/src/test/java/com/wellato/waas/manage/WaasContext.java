package com.wellato.waas.manage;

import com.wellato.waas.manage.dto.WorkspaceDTO;

import java.util.UUID;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/** One Spring context on the local MariaDB for the job tests; closed when the JVM ends. */
final class WaasContext {

	private static ClassPathXmlApplicationContext context;

	private WaasContext() {
	}

	static synchronized IWaasMgmt waas() {
		if (context == null) {
			context = new ClassPathXmlApplicationContext("waas-context.xml");
			context.registerShutdownHook();
		}
		return context.getBean(IWaasMgmt.class);
	}

	/** A fresh workspace (with its custom code project and tenant keys). */
	static WorkspaceDTO workspace() throws Exception {
		String id = "t-" + UUID.randomUUID();
		return waas().createWorkspace(id, id, "guid-" + id, "ws", "test workspace", 7L);
	}
}
