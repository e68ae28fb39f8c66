package com.wellato.sync.syncconfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/** The sample configuration of the tests (orders-sync.xml) and edited copies of it on disk. */
final class SyncConfigFixture {

    private SyncConfigFixture() {
    }

    static String xml() throws IOException {
        InputStream in = SyncConfigFixture.class.getResourceAsStream("orders-sync.xml");
        try {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** The sample with each {from, to} pair replaced once, written to a file in dir. */
    static File write(File dir, String... fromTo) throws IOException {
        String xml = xml();
        for (int i = 0; i < fromTo.length; i += 2) {
            if (!xml.contains(fromTo[i])) {
                throw new IllegalArgumentException("not in sample: " + fromTo[i]);
            }
            xml = xml.replace(fromTo[i], fromTo[i + 1]);
        }
        File file = File.createTempFile("sync", ".xml", dir);
        FileUtils.writeStringToFile(file, xml, StandardCharsets.UTF_8);
        return file;
    }
}
