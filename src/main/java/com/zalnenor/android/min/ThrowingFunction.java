/*
 * Function type whose apply may throw checked HTTP, proto-mapping, I/O, URI and XML parsing
 * exceptions, so such lambdas need no wrapping.
 */
package com.zalnenor.android.min;

import java.io.IOException;
import java.net.URISyntaxException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

@SuppressWarnings("checkstyle:MissingJavadocType")
@FunctionalInterface
public interface ThrowingFunction<T, R> {
    R apply(T t) throws HttpStatusException, ProtoMappingException, IOException, URISyntaxException,
        ParserConfigurationException, SAXException;
}
