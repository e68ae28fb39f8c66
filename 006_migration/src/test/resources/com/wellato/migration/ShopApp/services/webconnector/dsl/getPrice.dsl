open "http://127.0.0.1:8080/shop/item?sku=${sku}"
extract price from "//span[@id='price']"
