<?xml version="1.0"?>
<!-- The default menu's stylesheet. Nothing in this library renders menus, so it is left empty. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"/>
