/* Stand-in for the platform API type net.xoaframework.solutionplatform.shared.file.ISharedFileRepository (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.shared.file;

import java.io.IOException;
import java.io.InputStream;

/** Files shared between central and sites: a stored file is fetched again by the id its upload returns. */
public interface ISharedFileRepository {

    /** Stores the stream's content; @return the id to download it with. */
    String uploadFile(InputStream stream) throws IOException;

    /** @return the content stored under the id. */
    InputStream downloadFile(String fileId) throws IOException;
}
