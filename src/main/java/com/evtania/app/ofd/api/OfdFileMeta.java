/*
 * File metadata read from XML: creation and modification dates, identifier, title, author,
 * subject, producer, language, keywords, named custom entries, usage, thumbnail image and version
 * string.
 */
package com.evtania.app.ofd.api;

import com.evtania.app.ofd.io.OfdFileXmlParser;

public interface OfdFileMeta extends OfdFileXmlParser {

    interface OfdCustomMetaData {
        String getName();
    }

    String getCreationDate();

    String getMODifiedDate();

    String getDocumentId();

    String getTitle();

    String getAuthor();

    String getSubject();

    String getProducer();

    String getLanguage();

    String[] getKeywords();

    OfdCustomMetaData[] getCustomData();

    OfdFileUsage getUsage();

    OfdImageObject getThumbnail();

    String getVersion();
}
