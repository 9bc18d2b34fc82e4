<?xml version='1.0' encoding='ISO-8859-1' ?>
<helpset version="2.0">
  <title>HP-UX Workload Manager GUI Help</title>
  <maps>
    <homeID>Main</homeID>
    <mapref location="WLM_mongui_help/Map.jhm"/>
  </maps>
  <view>
    <name>TOC</name>
    <label>Contents</label>
    <type>javax.help.TOCView</type>
    <data>WLM_mongui_help/TOC.xml</data>
  </view>
</helpset>
