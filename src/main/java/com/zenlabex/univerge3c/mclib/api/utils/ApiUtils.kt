package com.zenlabex.univerge3c.mclib.api.utils

import okhttp3.RequestBody
import okio.Buffer
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.Text
import org.xml.sax.InputSource
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.math.BigInteger
import java.security.SecureRandom
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

/**
 * Object Utility class for the API communication with the server. Mostly used for parsing and
 * formatting the SOAP messages
 */
internal object ApiUtils {

    private const val XML_TAG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"

    private fun copyChildren(doc: Document, root: Element, originalRoot: Node, prefix: String) {
        val nodeList = originalRoot.childNodes

        for (i in 0 until nodeList.length) {
            val node = nodeList.item(i)
            // Only elements and text are copied. Attributes are not child nodes, so they are
            // dropped.
            val newNode: Node? = when (node) {
                is Element -> {
                    // Descendants get the prefix in their name but no namespace of their own. Only
                    // the new root declares the namespace, and they inherit it when serialised.
                    val element = doc.createElement("$prefix:" + node.tagName)
                    if (node.childNodes.length > 0) {
                        copyChildren(doc, element, node, prefix)
                    }
                    element
                }
                is Text -> node.cloneNode(false)
                else -> null
            }
            newNode?.let { root.appendChild(it) }
        }
    }

    private fun createBody(doc: Document, namespace: String, prefix: String) {
        val root = doc.documentElement

        // create the new root
        val newRootElement = doc.createElementNS(namespace, root.nodeName)
        // For example, root "getInfo" becomes "n0:getInfo" bound to the given namespace.
        newRootElement.prefix = prefix

        copyChildren(doc, newRootElement, root, prefix)

        doc.replaceChild(newRootElement, root)
    }

    @Suppress("TooGenericExceptionCaught", "PrintStackTrace")
    private fun documentToXMLString(node: Node): String? {
        val transFactory = TransformerFactory.newInstance()
        try {
            val transformer = transFactory.newTransformer()
            val buffer = StringWriter()
            transformer.transform(DOMSource(node), StreamResult(buffer))
            return buffer.buffer.toString()
        } catch (e: TransformerException) {
            e.printStackTrace()
        }
        return null
    }

    private fun xmlStringToDocument(xmlString: String): Document {
        val factory = DocumentBuilderFactory.newInstance()

        factory.isNamespaceAware = true
        factory.isExpandEntityReferences = false
        try {
            // Rejecting DOCTYPE blocks entity expansion in the parsed input. Parsers without this
            // feature fall back to the expand-entity setting above.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (e: ParserConfigurationException) {
            // Not every parser supports this feature
        }
        val builder = factory.newDocumentBuilder()

        val source = InputSource()
        source.characterStream = StringReader(xmlString)
        val doc = builder.parse(source)

        return doc
    }

    /**
     * @return the actual message body in a string format from okhttp3 RequestBody (usually from a OkHTTP3 Request())
     */
    fun bodyToString(request: RequestBody?): String {
        // A null body gives an empty string. A write failure returns a marker text instead of
        // throwing.
        return try {
            val buffer = Buffer()
            request?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }
    }

    /**
     * Takes the response from the SOAP call and parses out the needed data
     *
     * @param responseBody the full SOAP Envelope response that needs to be changed
     *
     * @return the parsed string from the full SOAP Envelope
     */
    fun cleanResponse(responseBody: String): String? {
        // Get body root if exists
        val doc = xmlStringToDocument(responseBody)
        val soapEnvelope = doc.documentElement
        // Body is found through the envelope's own prefix, e.g. "soap:Body", and its first element
        // child is taken as the payload.
        val byTagName = soapEnvelope.getElementsByTagName("%s:Body".format(soapEnvelope.prefix))
        val soapBody = byTagName.item(0)?.childNodes?.let { nodes ->
            (0 until nodes.length).map { nodes.item(it) }.firstOrNull { it.nodeType == Node.ELEMENT_NODE }
        }
        val xmlns = "xmlns:%s=\"%s\"".format(soapBody?.prefix, soapBody?.namespaceURI)
        // Throws NullPointerException when there is no Body or it has no element children.
        var soapBodyXML = soapBody!!.let {
            // Strips the declaration, the payload's namespace declaration and every "prefix:"
            // text. For example, <ns1:Resp xmlns:ns1="urn:x"> becomes <Resp >, and the next line
            // turns it into <Resp>.
            documentToXMLString(it)?.replace(XML_TAG, "")?.replace(xmlns, "")?.replace("%s:".format(it.prefix), "")
        }
        soapBodyXML = soapBodyXML?.replace(" >", ">")

        return soapBodyXML
    }

    /**
     * Generates a cryptographically secure random password
     */
    fun generateRandomPassword() = SecureRandom().run { BigInteger(130, this).toString(32) }

    /**
     * Extracts the root exception cause
     *
     * @param e the [Throwable] for which the root cause needs to be extracted
     *
     * @return the root cause of [e]
     */
    tailrec fun getRootCause(e: Throwable): Throwable = when (val c = e.cause) {
        null -> e
        else -> getRootCause(c)
    }

    /**
     * Adds the SOAP envelope and header to the xml string passed in so that it is able to be sent
     * to the server where the data will be parsed out as a SOAP request
     *
     * @param request the full request with all data needed to be sent to the server
     *
     * @return the full xml string including the SOAP envelope
     */
    fun injectSoapEnvelope(request: String): String {
        // The declaration is written once here, so the one from the serialised request is stripped
        // below.
        var full = XML_TAG
        full += "<v:Envelope xmlns:i=\"http://www.w3.org/1999/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/1999/XMLSchema\" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\">\n<v:Header />\n<v:Body>"

        val doc = xmlStringToDocument(request)
        // Re-roots the request so its root and every descendant element carry the n0 prefix for
        // the service namespace.
        createBody(doc, "http://ws.spherecom.com/", "n0")
        val xml = documentToXMLString(doc)
        full += xml?.replace(XML_TAG, "")
        full += "</v:Body>\n</v:Envelope>"

        return full
    }
}
