/*
 * Top-level document body giving the document, file metadata, resources and one or more document
 * roots.
 */
package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdFileXmlParser;

public interface OfdFileBody extends OfdFileXmlParser {

    OfdDocument getDocument();

    OfdFileMeta getMeta();

    OfdDocRoot[] getDocRoots();

    OfdDocumentResources getResources();

    OfdDocRoot getDocRoot();
}
