/*
 * Parses an XML string with the platform DOM parser and flattens its elements into a map from each
 * element name to its text.
 */
package com.brilavan.core.common.utils;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class XMLUtils {
    /** Each element's name with its text; null when the text is not XML. */
    public static Map<String, String> decodeXml(String xml) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
            // "*" matches every element in document order, the root included.
            NodeList nodes = doc.getElementsByTagName("*");
            Map<String, String> result = new HashMap<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                // Same-named elements share a key and the later one wins, and text includes all
                // descendants' text: <a><b>1</b><b>2</b></a> gives b → "2" and a → "12".
                result.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent());
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
