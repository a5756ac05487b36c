<?xml version="1.0" encoding="UTF-8"?>
<!-- 020 news, XsltTransformFilter with type=xml: the data of the captured (XHTML) page as XML. An element
     with a class becomes an element of that name (keeping href and src); the rest passes on only the
     content of its classed elements. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>
  <xsl:strip-space elements="*"/>
  <xsl:template match="*[@class]">
    <xsl:element name="{@class}">
      <xsl:copy-of select="@href|@src"/>
      <xsl:apply-templates/>
    </xsl:element>
  </xsl:template>
  <xsl:template match="*">
    <xsl:apply-templates/>
  </xsl:template>
  <xsl:template match="text()[not(ancestor::*[@class])]"/>
</xsl:stylesheet>
