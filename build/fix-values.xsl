<?xml version="1.0" encoding="UTF-8"?>
<!-- Rewrites a library's res/values file into the form Debian's aapt v1 reads:
     a top-level <id> becomes <item type="id">, a repeated <attr> in one <declare-styleable> is
     dropped, and an android: attr inside a <declare-styleable> loses its format. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="xml" encoding="utf-8"/>
    <xsl:template match="@*|node()">
        <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
    </xsl:template>
    <xsl:template match="/resources/id">
        <item type="id" name="{@name}"/>
    </xsl:template>
    <xsl:template match="declare-styleable/attr[@name = preceding-sibling::attr/@name]"/>
    <xsl:template match="declare-styleable/attr[starts-with(@name, 'android:')]/@format"/>
</xsl:stylesheet>
