-- Entry point: builds an inventory and prints a report
local inv = Inventory.new("shop")
inv:add("apple", 3, 0.5):add("pear", 2, 0.75):add("melon", 1, 2.5)

print("Report for " .. inv.owner)
for i, item in ipairs(inv.items) do
  print(i .. ". " .. describe(item))
end

local total = inv:total()
print("Total: " .. money(total) .. ", with tax: " .. money(withTax(total)))

-- numeric for, counting down
local countdown = {}
for n = 3, 1, -1 do
  countdown[#countdown + 1] = tostring(n)
end
print(table.concat(countdown, " ") .. " go")

-- while and repeat
local stock = 10
while stock > 4 do
  stock = stock - 3
end
local tries = 0
repeat
  tries = tries + 1
until tries * tries >= 10
print("stock " .. stock .. ", tries " .. tries)

-- generic for over a table's keys, sorted for a stable order
local prices = { apple = 0.5, pear = 0.75 }
local names = {}
for name in pairs(prices) do
  names[#names + 1] = name
end
table.sort(names)
print(string.upper(table.concat(names, ",")))
