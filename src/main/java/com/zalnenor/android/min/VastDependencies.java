package com.zalnenor.android.min;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * What the VAST resolvers share: the XML document builder, made on first use.
 */
public class VastDependencies {
    /**
     * Built on first get and then shared by everyone holding this instance; a DocumentBuilder is
     * not meant for concurrent parsing.
     */
    public final LazyValue<DocumentBuilder> resolver = new LazyValue<>(VastDependencies::createDocumentBuilder);

    private static DocumentBuilder createDocumentBuilder() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            // A configuration failure surfaces as an unchecked exception on first use, not at
            // construction.
            throw new IllegalStateException(e);
        }
    }
}
