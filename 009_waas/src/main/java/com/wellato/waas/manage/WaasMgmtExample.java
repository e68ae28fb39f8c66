/*
 * Runs a command-line demo against the IWaasMgmt bean from waas-context.xml. It creates a
 * workspace, two projects with the same type and version, and a string artifact and a blob
 * artifact on the first project. It then reads the workspace, projects and artifacts back and
 * prints them. The DTOs returned by each create call supply the ids that later calls use.
 */
package com.wellato.waas.manage;

import com.wellato.waas.ArtifactType;
import com.wellato.waas.ProjectType;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.dto.WorkspaceDTO;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Boots the WaaS context on the local database, stores a workspace with two projects, an artifact
 * and a blob artifact, and prints what it reads back. Argument: the workspace id (default
 * "example").
 */
public class WaasMgmtExample {

	public static void main(String[] args) throws Exception {
		String workspaceId = args.length > 0 ? args[0] : "example";
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("waas-context.xml");
		// The finally block closes the Spring context even when a create or fetch call throws,
		// which shuts down its beans.
		try {
			IWaasMgmt waas = context.getBean(IWaasMgmt.class);
			WorkspaceDTO ws = waas.createWorkspace(workspaceId, workspaceId, "guid-1", "Example", "example workspace", 1L);
			ProjectDTO app = waas.createProject(ws.getId(), null, null, "1.0", "first app", ProjectType.KONY_MBAAS_APP_SERVICE, 1L);
			ProjectDTO other = waas.createProject(ws.getId(), null, null, "1.0", "second app", ProjectType.KONY_MBAAS_APP_SERVICE, 1L);

			ArtifactDTO value = new ArtifactDTO(null, app.getId(), "greeting", "hello", ArtifactType.KONY_ARTIFACT_STRING,
					null, null, null, null, 1L, null, 1L, ws.getId(), null);
			value = waas.createArtifact(value);
			// Passes the bytes as the last constructor argument with a null value; what the
			// printed artifact value then holds depends on createArtifact.
			ArtifactDTO blob = new ArtifactDTO(null, app.getId(), "icon.png", null, ArtifactType.KONY_ARTIFACT_BLOB_REF,
					null, null, null, null, 1L, null, 1L, ws.getId(), "PNG bytes".getBytes("UTF-8"));
			blob = waas.createArtifact(blob);

			System.out.println("workspace " + waas.getWorkspaceById(ws.getId()).getName() + " (" + ws.getId() + ")");
			for (ProjectDTO p : waas.getAllProjectsByWorkspace(ws.getId())) {
				System.out.println("project " + p.getName() + " " + p.getVersion() + " " + p.getProjectType());
			}
			for (ArtifactDTO a : waas.getAllArtifactsByProject(app.getId())) {
				byte[] bytes = waas.fetchArtifactBlob(a);
				// Prints the blob text only when bytes came back; otherwise it prints just the
				// artifact value.
				System.out.println("artifact " + a.getId() + " " + a.getArtifactKey() + " = "
						+ (bytes != null ? "blob '" + new String(bytes, "UTF-8") + "' at " : "") + a.getArtifactValue());
			}
			System.out.println("second project id " + other.getId());
		} finally {
			context.close();
		}
	}
}
