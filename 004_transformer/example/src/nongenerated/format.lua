--[[ Formatting helpers used by the startup code ]]
local separator = " | "
TAX_RATE = 0.2 -- a global, read in another function

function money(value)
  return string.format("%.2f", value)
end

function describe(item)
  return item.name .. separator .. item.qty .. " x " .. money(item.price)
end

function withTax(amount)
  return amount * (1 + TAX_RATE)
end
