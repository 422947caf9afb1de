{"1":{"name":"精选","amount":"1","type":"j","little":"n","font":"n","font_size":"","wall":"y","file_name":""}}
