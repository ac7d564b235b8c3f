/*
 * Parses a VAST XML string into a DOM and exposes its Ad elements and its Error text. parse2 must
 * run before getAds or getError, which otherwise return an empty list and null. Each parse
 * replaces the stored document.
 */
package com.tappx.core;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import common.VastAd;

public class VastParser {

    private Document document;

    /**
     * Parses a Vast Xml string after dropping its XML declaration and wrapping
     * it in a single root element.
     */
    public void parse2(String data) throws IOException, ParserConfigurationException, SAXException {

	// The declaration is removed first because it would be invalid inside the wrapper; the wrapper
	// gives a single root even when the input has several top-level elements.
	String xml = wrapXml(minimiseXml(data));

	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	// Coalescing merges CDATA sections into the surrounding text, so node text reads as one value.
	factory.setCoalescing(true);
	try {
	    // These features stop the parser from resolving external entity references.
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	} catch (ParserConfigurationException ignored) {
	    // Parser does not support these features
	}
	DocumentBuilder builder = factory.newDocumentBuilder();
	document = builder.parse(new InputSource(new StringReader(xml)));

    }

    public List<VastAd> getAds() {
	ArrayList<VastAd> ads = new ArrayList<>();
	if (document == null) {
	    return ads;
	}
	// Matches Ad elements at any depth, in document order.
	NodeList nodes = document.getElementsByTagName("Ad");
	for (int i = 0; i < nodes.getLength(); i++) {
	    Node node = nodes.item(i);
	    VastAd ad = new VastAd(node);
	    ads.add(ad);
	}
	return ads;
    }

    public VastError getError() {
	if (document == null) {
	    return null;
	}
	String error = XmlUtils.getNodeValue(document, "Error");
	// A missing or empty Error text yields null rather than an empty VastError.
	if (TextUtils.isEmpty(error)) {
	    return null;
	}
	return new VastError(error);
    }

    // -- Private -------------------------------------------------------------

    private String minimiseXml(String data) {
	// Because . does not match newlines, this removes from the first <? to the last ?> on that
	// line only; for example, <?xml version="1.0"?><VAST> becomes <VAST>.
	return data.replaceFirst("<\\?.*\\?>", "");
    }

    private String wrapXml(String data) {
	return "<VastRootElem>" + data + "</VastRootElem>";
    }

}
