<?xml version="1.0" encoding="UTF-8"?>
<testdata>
<#list allcases as testcase>
	<testcase>
	<#list testcase as variable>
		<variable name="${variable.name?xml}" value="${variable.value?xml}"/>
	</#list>
	</testcase>
</#list>
</testdata>
