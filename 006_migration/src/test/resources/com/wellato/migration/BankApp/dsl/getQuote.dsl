open "http://127.0.0.1:8080/quotes?symbol=${symbol}"
extract price from "//td[@class='price']"
